/*
 * Mutable holder for a request's result code, message and decoded body, plus a fixed flag telling
 * whether the client built it itself.
 */
package com.tencent.mtgp.network.request;

/**
 * 网络请求的回包：结果码、结果信息和解出的包体
 */
public class ProtocolResponse {

    /**
     * 是否由客户端自己生成（本地失败、缓存），而不是从服务器回包解出
     */
    private final boolean local;
    private int resultCode;
    private String resultMsg;
    private Object body;

    /**
     * The no-argument form marks the response as local; resultCode starts at 0, the value
     * ProtocolRequestListener treats as success.
     */
    public ProtocolResponse() {
        this(true);
    }

    public ProtocolResponse(boolean local) {
        this.local = local;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "ProtocolResponse{local=" + local + ", resultCode=" + resultCode + ", resultMsg=" + resultMsg + ", body=" + body + "}";
    }
}
