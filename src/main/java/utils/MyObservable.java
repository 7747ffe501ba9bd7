package utils;

import java.util.Observable;

/**
 * An Observable that marks itself changed before notifying, so that every
 * call reaches the observers.
 */
public class MyObservable extends Observable {

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
