package com.dalterel.acg;

public final class R {
  private R() {}
  public static final class drawable {
    public static int icon = 2131165378;
    private drawable() {}
  }
  public static final class mipmap {
    public static int launcher_icon_default = 2131558413;
    public static int launcher_icon_preset_1 = 2131558414;
    public static int launcher_icon_preset_2 = 2131558415;
    public static int launcher_icon_preset_3 = 2131558416;
    public static int launcher_icon_preset_4 = 2131558417;
    public static int launcher_icon_preset_5 = 2131558418;
    public static int launcher_icon_preset_6 = 2131558419;
    public static int launcher_icon_preset_7 = 2131558420;
    public static int launcher_icon_preset_8 = 2131558421;
    public static int launcher_icon_preset_9 = 2131558422;
    private mipmap() {}
  }
  public static final class string {
    public static int app_name = 2131623964;
    private string() {}
  }
  public static final class style {
    public static int DCloudActivityTheme = 2131689636;
    public static int DCloudTranslucentTheme = 2131689639;
    private style() {}
  }
}
