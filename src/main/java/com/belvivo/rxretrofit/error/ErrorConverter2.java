/*
 * Declares the same two conversions to ErrorInfo as EntityConverter, in reverse order.
 */
package com.belvivo.rxretrofit.error;

import com.belvivo.rxretrofit.BaseEntity;

public interface ErrorConverter2 {

    ErrorInfo fromThrowable(Throwable e);

    ErrorInfo fromEntity(BaseEntity baseEntity);
}
