/*
 * Keeps one process-wide list of actions and finds the first one whose tag matches given content.
 */
package com.velrelor.mini.action;

import java.util.ArrayList;

public class ActionManager {
    private static ActionManager sInstance;
    private final String TAG = ActionManager.class.getSimpleName();
    private ArrayList<BaseAction> mActions;
    
    private ActionManager() {
        mActions = new ArrayList<BaseAction>();
    }

    /**
     * Created on the first call; later calls return the same instance and the actions already
     * added to it.
     */
    public static ActionManager getInstance() {        
        if (sInstance == null) {
            sInstance = new ActionManager();
        }
        return sInstance;
    }
    public void addAction(BaseAction action)
    {
        mActions.add(action);
    }
    /**
     * Checks actions in the order they were added, so with two equal tags the first one wins;
     * returns null when nothing matches.
     */
    public BaseAction getAction(CharSequence content) {
        for (BaseAction action : mActions) {
            if (action.find(content)) {
                return action;
            }
        }
        return null;
    }

}
