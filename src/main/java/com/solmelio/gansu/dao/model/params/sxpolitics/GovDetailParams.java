/*
 * Reads its id back from the inherited map; an absent key gives null.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class GovDetailParams extends CommonParams {

    public String getId() {
        return getMap().get("id");
    }
}
