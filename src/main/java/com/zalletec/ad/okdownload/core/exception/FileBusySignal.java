package com.zalletec.ad.okdownload.core.exception;

/**
 * Signal subtype of FileBusyAfterRunException that carries no message or cause.
 */
final class FileBusySignal extends FileBusyAfterRunException {
    FileBusySignal() {
        super();
    }
}
