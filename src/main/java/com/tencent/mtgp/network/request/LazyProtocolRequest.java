/*
 * A request assembled at runtime from a command, a body message and a response class, instead of
 * by subclassing. Builder.create makes the request, the setters write its package-private fields
 * directly, and build returns that same instance. So calling a setter after build still changes
 * the request already returned. Without setResponseClass the reply body is left unparsed.
 */
package com.tencent.mtgp.network.request;

import android.support.annotation.NonNull;

import com.google.protobuf.nano.MessageNano;

public final class LazyProtocolRequest extends BibleProtocolRequest {

    MessageNano requestBody;
    Class<? extends MessageNano> responseClass;


    private LazyProtocolRequest(int cmd) {
        super(cmd);
    }

    @Override
    protected MessageNano getRequestBody() {
        return requestBody;
    }

    /**
     * Public view of the body for code that holds the built request.
     */
    public MessageNano getRequest() {
        return requestBody;
    }
    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return responseClass;
    }

    public static final class Builder {
   

        @NonNull
        LazyProtocolRequest request;
        int flags = 0;

        private Builder() {

        }

        public static Builder create(int cmd) {
            Builder builder = new Builder();
            builder.request = new LazyProtocolRequest(cmd);
            return builder;
        }

        public Builder setResponseClass(Class<? extends MessageNano> responseClass) {
            request.responseClass = responseClass;
            return this;
        }

        public Builder setRequestBody(MessageNano message) {
            request.requestBody = message;
            return this;
        }

        public LazyProtocolRequest build() {
            return request;
        }
    }
}
