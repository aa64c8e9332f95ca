/*
 * Parameters carrying a query-parameter map for GET requests.
 */
package com.obronia.baselib.network.params;

import java.util.Map;

public interface IGetParams extends IParams {
    Map<String, Object> getParams();
}
