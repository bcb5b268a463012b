/*
 * Contract for turning a server entity or a throwable into an ErrorInfo.
 */
package com.belvivo.rxretrofit.error;

import com.belvivo.rxretrofit.BaseEntity;

public interface EntityConverter {

    ErrorInfo fromEntity(BaseEntity baseEntity);

    ErrorInfo fromThrowable(Throwable e);
}
