/*
 * Lazily creates one shared client whose getDal runs Utils.checkNeptuneLiteService on every call,
 * then returns the cached IDAL, loading it through Utils.loadDalDex only while none is cached.
 */
package com.pax.neptunelite.api;

import android.content.Context;

import com.pax.dal.IDAL;

public class DALProxyClient {

    private static DALProxyClient instance;

    private IDAL dal = null;
  private DALProxyClient () {
  }

  public static DALProxyClient getInstance() {
    if (instance == null) {
      instance = new DALProxyClient();
    }
    return instance;
  }

  public IDAL getDal(Context context) throws Exception  {
      Utils.checkNeptuneLiteService(context);

      if (dal != null) {
          return dal;
      }

      dal = Utils.loadDalDex(context);

      return dal;
  }
}
