/*
 * Adds nothing to CommonParams; keys such as userId go in the map.
 */
package com.solmelio.gansu.dao.model.params.user;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class IntegralDetailParams extends CommonParams {
}
