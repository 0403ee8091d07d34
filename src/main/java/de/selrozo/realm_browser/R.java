package de.selrozo.realm_browser;

public final class R {
  private R() {}

  public static final class string {
    public static final int realm_browser_title = 0x7f1101ba;

    private string() {}
  }
}
