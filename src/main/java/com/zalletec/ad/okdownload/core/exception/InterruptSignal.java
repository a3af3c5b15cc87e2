package com.zalletec.ad.okdownload.core.exception;

/**
 * 用作信号的中断异常, 不允许打印栈信息.
 */
final class InterruptSignal extends InterruptException {
    InterruptSignal() {
        super();
    }

    /**
     * Calling printStackTrace on this signal throws IllegalAccessError instead of printing
     * anything.
     */
    @Override
    public void printStackTrace() {
        // no stack trace
        throw new IllegalAccessError("Stack is ignored for signal");
    }
}
