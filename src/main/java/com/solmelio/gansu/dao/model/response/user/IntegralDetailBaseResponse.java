/*
 * Reply model that adds nothing; the test reads an id list from its data.
 */
package com.solmelio.gansu.dao.model.response.user;

import com.solmelio.gansu.common.base.CommonResponse;

public class IntegralDetailBaseResponse extends CommonResponse {
}
