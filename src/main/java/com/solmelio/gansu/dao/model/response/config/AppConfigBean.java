/*
 * Reply model that adds nothing; Gson fills only the inherited data and _success.
 */
package com.solmelio.gansu.dao.model.response.config;

import com.solmelio.gansu.common.base.CommonResponse;

public class AppConfigBean extends CommonResponse {
}
