/*
 * Holds the outcome of one HTTP request: a Status with a state flag, HTTP code and failure
 * description, a Content holder for the handler's data and headers, and the URL, which must be
 * non-empty. FailDescription subclasses pair a fixed category code with a detail object and build
 * a readable message from it.
 */
package com.tencent.bible.net.http;

import android.text.TextUtils;

import com.tencent.bible.utils.AssertUtil;

import java.util.Map;

public class AsyncHttpResult
{
    private final Status status = new Status();
    private final Process process = new Process();
    private final Content content = new Content();

    private final String url;

    public AsyncHttpResult(String url)
    {
        AssertUtil.assertTrue(!TextUtils.isEmpty(url));
        this.url = url;
    }

    public Status getStatus()
    {
        return status;
    }

    public Content getContent()
    {
        return content;
    }

    public final static class Process
    {
        Process()
        {
        }
    }

    public final static class Content
    {
        public Object data;
        public Map<String, String> headers;
        public String mimeType;
        public String encoding;
        public long receivedLength;
        public long contentLength;
        public boolean complete;

        Content()
        {
        }
    }

    /**
     * A new Status starts as failed with no description, so a result never marked as a success
     * reports failure.
     */
    public final static class Status
    {
        // 1: success, 2: failed, 3: cancelled
        private int state;

        public int httpCode;

        private FailDescription failDescription;

        public Status()
        {
            this.state = 2;
        }

        public final void markSuccess()
        {
            state = 1;
        }

        public boolean isSuccess()
        {
            return state == 1;
        }

        /**
         * Replaces any earlier description; calling it after markSuccess turns the result back to
         * failed.
         */
        public final void markFailed(FailDescription failDescription)
        {
            state = 2;
            this.failDescription = failDescription;
        }

        public boolean isFailed()
        {
            return state == 2;
        }

        public final boolean isCancelled()
        {
            return state == 3;
        }

        /**
         * Returns the description only while failed; a status that was never given one yields
         * null.
         */
        public FailDescription getFailDescription()
        {
            return isFailed() ? failDescription : null;
        }
    }

    /**
     * code is a category fixed by each subclass, such as 3 for HTTP status failures or 4 for
     * exceptions; detail holds that subclass's payload.
     */
    public static abstract class FailDescription
    {
        public int code;
        public Object detail;

        public FailDescription(int code, Object detail)
        {
            this.code = code;
            this.detail = detail;
        }

        public abstract String getMessage();
    }

    public static class NetworkUnavailableDescription extends FailDescription
    {
        public NetworkUnavailableDescription()
        {
            super(6, "Network unavailable!");
        }

        @Override
        public String getMessage()
        {
            return (String) detail;
        }
    }

    public static class CanceledDescription extends FailDescription
    {
        public CanceledDescription()
        {
            super(8, "canceled");
        }

        @Override
        public String getMessage()
        {
            return "canceled";
        }
    }

    public static class StorageFailDescription extends FailDescription
    {
        public StorageFailDescription()
        {
            super(2, "storage is not enough!");
        }

        @Override
        public String getMessage()
        {
            return (String) detail;
        }
    }

    /**
     * detail is the HTTP status code; for example, 500 gives "Http request failed (500)".
     */
    public static class NetworkFailDescription extends FailDescription
    {
        public NetworkFailDescription(int httpCode)
        {
            super(3, httpCode);
        }

        @Override
        public String getMessage()
        {
            return "Http request failed (" + detail + ")";
        }
    }

    public static class NetworkExceptionDescription extends FailDescription
    {
        public NetworkExceptionDescription(Throwable t)
        {
            super(4, t);
        }

        @Override
        public String getMessage()
        {
        	// A null throwable yields "NetworkException occurs ()"; otherwise the text holds the
        	// class name, a comma, then the message.
        	Throwable throwable = (Throwable) detail;
            StringBuilder sb = new StringBuilder();
            if (detail != null) 
            	sb.append(throwable.getClass().getName()).append(",").append(throwable.getMessage());
            return "NetworkException occurs (" + sb.toString() + ")";
        }
    }

    public static class ContentTypeMismatchDescription extends FailDescription
    {
        public ContentTypeMismatchDescription(String contentType)
        {
            super(5, contentType);
        }

        @Override
        public String getMessage()
        {
            return "ContentType invalid (" + detail + ")";
        }
    }
}
