package com.valvilio.shopping.common.async;

public final class Cancel extends Result {

  public static final Cancel CANCEL = new Cancel();

  private Cancel() {
    super(null);
  }

}
