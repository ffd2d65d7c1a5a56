/*
 * Base for an action identified by a tag string that find compares with given content.
 */
package com.velrelor.mini.action;

public abstract class BaseAction {
    private CharSequence tag = null;

    public BaseAction(String tag) {
        this.tag = tag;
    }

    /**
     * String.equals matches only another String with the same characters, so a StringBuilder with
     * equal text returns false. A null tag makes this throw.
     */
    public boolean find(CharSequence content) {
        if (tag.equals(content)) {
            return true;
        }
        return false;
    }

    public abstract void run();
}
