/*
 * Checks Mode.matchModes with null as its last two arguments. The roots are sorted by real part
 * and numbered from 1, each root keeps the multiplicity given at its own index, and the caller's
 * lists stay in their original order.
 */
package utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ModeTest {

    @Test
    public void firstMatchNumbersModesByRealPartWithTheirOwnMultiplicity() {
        List<Complex> roots = new ArrayList<Complex>(Arrays.asList(new Complex(1, 1), new Complex(0.5, 0)));
        List<Integer> mult = new ArrayList<Integer>(Arrays.asList(1, 2));

        List<Mode> modes = Mode.matchModes(roots, mult, null, null);

        // 0.5 sorts before 1 + i and keeps its multiplicity 2, although it came second in the
        // input.
        assertEquals(1, modes.get(0).getModeID());
        assertEquals(0.5, modes.get(0).getRoot().re(), 0);
        assertEquals(2, modes.get(0).getMultiplicity());
        assertEquals(2, modes.get(1).getModeID());
        assertEquals(1.0, modes.get(1).getRoot().im(), 0);
        assertEquals(1, modes.get(1).getMultiplicity());
        // the caller's lists are left as they were
        assertEquals(1.0, roots.get(0).re(), 0);
        assertEquals(Arrays.asList(1, 2), mult);
    }
}
