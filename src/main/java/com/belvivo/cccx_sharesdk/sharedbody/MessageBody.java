/*
 * Carries plain text to share, tagged TYPE_MESSAGE; getContent returns it as given, without
 * trimming to CONTENT_LENGTH_LIMIT, and it may be null.
 */
package com.belvivo.cccx_sharesdk.sharedbody;

import com.belvivo.cccx_sharesdk.FlavourName;

/**
 * 文本分享内容实体
 * TYPE_MESSAGE需要实现的内容
 * summary
 */
public class MessageBody extends SharedBody {

    private String mContent;

    public MessageBody(FlavourName flavourName, String content) {
        super(flavourName, TYPE_MESSAGE);
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}
