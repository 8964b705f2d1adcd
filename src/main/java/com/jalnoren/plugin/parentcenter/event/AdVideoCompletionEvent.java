/*
 * Carries the id of the ad whose video finished; AdVideoDialog compares it with its own ad id.
 */
package com.jalnoren.plugin.parentcenter.event;

public class AdVideoCompletionEvent {
    public String ad_id;
    public AdVideoCompletionEvent(String ad_id){
        this.ad_id = ad_id;
    }
}
