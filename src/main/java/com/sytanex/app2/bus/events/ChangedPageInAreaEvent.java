/*
 * Event carrying a page number; its field is package-visible and not final.
 */
package com.sytanex.app2.bus.events;

public class ChangedPageInAreaEvent {

    int page;

    public ChangedPageInAreaEvent(int page) {
        this.page = page;
    }

    public int getPage() { return page; }

}
