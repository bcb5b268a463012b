package app.concurrent;

import java.util.concurrent.CountDownLatch;

/**
 * 增加一个不管计数是多少，都能让latch无效的方法 {@link #releaseAll}.
 */
public class ReleasableLatch extends CountDownLatch {
  /**
   * Constructs a {@link java.util.concurrent.CountDownLatch} initialized with the given count.
   * @param count the number of times {@link #countDown} must be invoked before threads can pass through {@link #await}
   * @throws IllegalArgumentException if {@code count} is negative
   */
  public ReleasableLatch(int count) {
    super(count);
  }

  /**
   * 直接让latch的计数为0，也就是相当于执行{@link #countDown()}执行使latch计数为0的次数
   */
  public void releaseAll() {
    // Counts down until zero, so every thread blocked in await is released; an already-zero latch
    // is left unchanged.
    while (getCount() > 0) {
      countDown();
    }
  }

}
