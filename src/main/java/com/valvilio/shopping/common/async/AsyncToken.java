package com.valvilio.shopping.common.async;

public class AsyncToken {
  private volatile boolean cancelled = false;
  private volatile boolean finished = false;

  private AsyncToken() { }

  public static AsyncToken create() {
    return new AsyncToken();
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void cancel() {
    this.cancelled = true;
  }

  /** Whether the request has delivered its result or error (older screens ask before cancelling). */
  public boolean isDone() {
    return finished;
  }

  void markDone() {
    this.finished = true;
  }
}
