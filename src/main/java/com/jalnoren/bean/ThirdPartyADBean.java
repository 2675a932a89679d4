/*
 * Filled by Gson from the JSON body that BaseManager.requestThirdPartyAd fetches, matching the
 * keys img, pm, cm and lp by field name; a key missing from the body leaves its getter returning
 * null.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * A third-party ad: its images, impression and click monitor links and landing page.
 */
public class ThirdPartyADBean {

    private List<String> img;
    private String pm;
    private String cm;
    private String lp;

    public List<String> getImg() {
        return img;
    }

    public String getPm() {
        return pm;
    }

    public String getCm() {
        return cm;
    }

    public String getLp() {
        return lp;
    }
}
