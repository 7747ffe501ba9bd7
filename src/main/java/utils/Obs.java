/*
 * Lets callers notify every registered observer in one call by first marking the Observable
 * changed.
 */
package utils;

import java.util.Observable;

public class Obs extends Observable{
    
    public Obs(){
        super();
    }
    
    public void notifyToAll(){
        this.setChanged();     
        this.notifyObservers();
    }
}
