/*
 * Holds a list of package-change listeners; clearListeners empties it while locked on the list
 * itself.
 */
package com.tencent.mtgp.media.sticker.decals.manager;

import java.util.ArrayList;

public class DecalsListenerManger {

    ArrayList<DecalsPackageChanedListener> listeners = new ArrayList<>();

    public void clearListeners(){
        synchronized (listeners){
            listeners.clear();
        }
    }
}
