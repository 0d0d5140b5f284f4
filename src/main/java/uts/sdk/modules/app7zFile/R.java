package uts.sdk.modules.app7zFile;

public final class R {
  private R() {
  }
}
