/*
 * Runs HTTP requests on a thread pool, merging requests that share a key into one network job and
 * passing that job's outcome to each request's listener. enqueue registers a request in
 * requestsByKey and submits a RequestJob only when no live request for that key is already
 * waiting; later same-key requests wait for that job. The running future for each key is kept in
 * futures. A periodic clock times out whole key groups and keeps ticking while any request is
 * registered. RequestJob builds, executes and retries the request through an IHttpAgent, and the
 * future listener then removes the key group and notifies it.
 */
package com.tencent.bible.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.net.http.request.AsyncHttpRequest;
import com.tencent.bible.net.http.request.RequestWrapper;
import com.tencent.bible.net.http.strategy.AsyncRetryHandler;
import com.tencent.bible.net.http.strategy.ProxyStrategy;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.clock.Clock;
import com.tencent.bible.utils.clock.OnClockListener;
import com.tencent.bible.utils.clock.SimpleClock;
import com.tencent.bible.utils.collections.MultiHashMap;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.utils.thread.Future;
import com.tencent.bible.utils.thread.FutureListener;
import com.tencent.bible.utils.thread.ThreadPool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncHttpClient
{

    /**
     * Source of sequence numbers starting at 1, stored into requests whose retry count is still 0.
     */
    private static AtomicInteger sequenceCounter = new AtomicInteger(1);

    private static final AsyncHttpResult.NetworkUnavailableDescription networkUnavailable = new AsyncHttpResult.NetworkUnavailableDescription();

    private ThreadPool threadPool;

    private Context context;

    @SuppressWarnings("unused")
    private boolean running = true;
    /**
     * Pending requests grouped by key; every access synchronizes on this map. A key stays here
     * until its job finishes, times out or is cancelled.
     */
    private final MultiHashMap<String, AsyncHttpRequest> requestsByKey = new MultiHashMap<String, AsyncHttpRequest>();
    /**
     * Running job future per request key, used by the clock to cancel timed-out jobs.
     */
    private final ConcurrentHashMap<String, Future<AsyncHttpResult>> futures = new ConcurrentHashMap<String, Future<AsyncHttpResult>>();

    /**
     * Stores the application context instead of the one passed in, and asks the subclass for its
     * thread pool once.
     */
    public AsyncHttpClient(Context context)
    {
        this.context = context.getApplicationContext();
        threadPool = createThreadPool();
    }

    protected Context getContext() {
        return context;
    }

    protected IHttpAgent createAgent()
    {
        return HttpUtil.createAgent(this.context, createOptions());
    }

    protected abstract ClientOptions createOptions();

    protected abstract ThreadPool createThreadPool();

    protected HttpFuture enqueue(final AsyncHttpRequest request)
    {
        HttpFuture httpFuture = null;

        if (request != null && isValidUrl(request.getUrl()))
        {
            // Only a request with retry count 0 gets a number, so a re-enqueued request keeps its
            // first one; the first two fresh requests get 1 and 2.
            if (request.getRetryCount() == 0) {
                // 生成唯一的递增序列号
                synchronized (AsyncHttpClient.class) {
                    request.setRetryCount(sequenceCounter.getAndIncrement());
                }
            }

            // The clock reads this attribute; a key group in which no request has it is never
            // timed out.
            request.setAttribute("statistics.enqueque.time", System.currentTimeMillis());

            // True only when no live request was already waiting under this key. Otherwise the
            // request joins the group and is answered by the job already submitted. For example,
            // two requests with key K enqueued back to back produce one RequestJob, and both
            // listeners get its result.
            if (enqueueRequest(request.getKey(), request))
            {
                String url = request.getUrl();
                ThreadPool.Priority priority = request.getPriority();
                if (priority == null) {
                    priority = ThreadPool.Priority.NORMAL;
                }

                RequestJob job = new RequestJob(context, request, url, priority);
                LogUtil.info("AsyncHttpClient", String.format("enqueue request %s , thread status:%s", request.getUrl(), threadPool.toString()));
                httpFuture = submit(job);
            } else {
                LogUtil.info("AsyncHttpClient", String.format("request %s has enqueue ,just wait! thread status:%s", request.getUrl(), threadPool.toString()));
            }
        }

        return httpFuture;
    }

    /**
     * Submits the job, stamps its start time, tells the group's listeners it started, records the
     * future by key and makes sure the timeout clock is running.
     */
    private HttpFuture submit(final RequestJob job)
    {
        HttpFuture httpFuture = null;
        if (job != null)
        {
            FutureListener<AsyncHttpResult> futureListener = new FutureListener<AsyncHttpResult>()
            {
                @Override
                public void onFutureCancelled(Future<AsyncHttpResult> future)
                {
                    String key = job.request.getKey();
                    notifyRequestsCancelled(key);
                }

                @Override
                public void onFutureDone(Future<AsyncHttpResult> future)
                {
                    // The future is dropped first so the clock no longer sees a finished job for
                    // this key.
                    String key = job.request.getKey();
                    futures.remove(key);

                    AsyncHttpResult result = future.get();
                    // A cancelled result or an externally cancelled future ends here without any
                    // listener call.
                    if (result != null && result.getStatus().isCancelled()) return;
                    if (future.isCancelled()) {
                        return; // 被外部取消的情况下，不再通知结果
                    }

                    Collection<AsyncHttpRequest> requests = new ArrayList<AsyncHttpRequest>();
                    // Takes the whole key group out of the map, including requests that joined
                    // after the job started, so each of them gets this one result.
                    getRequests(key, true, requests);

                    // The subclass hook sees the group before any listener is called.
                    onRequestFinished(requests, job.request, result);

                    // A successful result reaches each listener's onRequestSucceeded through
                    // notifyRequestsFailed; any other result, including null, reaches
                    // onRequestFailed through notifyRequestsCompleted.
                    if (result != null && result.getStatus().isSuccess()) {
                        notifyRequestsFailed(requests, result);
                    } else {
                        notifyRequestsCompleted(requests, result);
                    }
                }
            };

            Future<AsyncHttpResult> future = threadPool.submit(job, futureListener, job.getPriority());
            job.markStarted();
            notifyRequestsStarted(job.request.getKey());
            futures.put(job.request.getKey(), future);
            if (future != null) {
                // When the pool future is cancelled from outside, cancelJob reports the group as
                // aborted and removes it.
                future.setCancelListener(new Future.CancelListener()
                {
                    @Override
                    public void onCancel()
                    {
                        cancelJob(job);
                    }
                });

                httpFuture = new HttpFuture(future);
            }

            // An earlier tick may have stopped the clock after finding no requests; this starts it
            // again.
            ensureClockRunning();
        }

        return httpFuture;
    }
    
    /**
     * Listeners are notified before removal because notification skips cancelled requests and
     * removeRequests cancels them. The future is dropped only when removeRequests reports that the
     * key existed and none of its requests remain uncancelled.
     */
    private void cancelJob(RequestJob job) {
        if (job == null || job.request == null) return;
        Collection<AsyncHttpRequest> requests = new ArrayList<AsyncHttpRequest>();
        getRequests(job.request.getKey(), false, requests);
        notifyRequestsTimeout(requests);
        if (removeRequests(job.request.getKey(), null)) {
            futures.remove(job.request.getKey());
        }
    }

    protected void onRequestFinished(Collection<AsyncHttpRequest> requests, AsyncHttpRequest request, AsyncHttpResult result)
    {
    }
    
    private SimpleClock clock;
    /**
     * Timeout watchdog. Each tick collects, under the lock, the key groups whose oldest enqueue
     * time is at least one timeout ago. Outside the lock it removes and cancels them and calls
     * onRequestTimeout for each request. Returning false stops the clock once no requests are
     * left.
     */
    private OnClockListener clockListener = new OnClockListener()
    {
        // Earliest positive enqueue time in the group, or -1 if no request has one.
        private long minEnqueueTime(HashSet<AsyncHttpRequest> requests){
            long t = -1;
            for (AsyncHttpRequest request:requests) {
                if (request != null) {
                    Long enqueueTimeO = (Long) request.getAttribute("statistics.enqueque.time");
                    if (enqueueTimeO != null) {
                        long enqueueTime = enqueueTimeO;
                        if (enqueueTime > 0) {
                            t = t == -1 ? enqueueTime : Math.min(t, enqueueTime);
                        }
                    }
                }
            }
            return t;
        }

        @Override
        public boolean onClockTick(Clock clock) {

            MultiHashMap<String, AsyncHttpRequest> timeoutRequests = new MultiHashMap<String, AsyncHttpRequest>();

            synchronized (requestsByKey) {
                Set<Map.Entry<String, HashSet<AsyncHttpRequest>>> requestSet = requestsByKey.entrySet();
                Iterator<Map.Entry<String, HashSet<AsyncHttpRequest>>> iterator = requestSet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, HashSet<AsyncHttpRequest>> requestTmp = iterator.next();
                    HashSet<AsyncHttpRequest> values = requestTmp.getValue();
                    if (values != null && values.size() > 0) {
                        long t = minEnqueueTime(values);
                        if (t > 0) {
                            // The timeout of any one request in the group stands for the whole
                            // group. Example: oldest enqueue at 10000 ms, timeout 5000, tick at
                            // 15200 ms; 5200 >= 5000, so the group times out.
                            AsyncHttpRequest sample = values.iterator().next();

                            // 当前开始时间大于的超时时间
                            if (System.currentTimeMillis()- t >= sample.getTimeout()) {
                                timeoutRequests.put(sample.getKey(), values);
                            }
                        }
                    }
                }
            }

            if (timeoutRequests.size() > 0) {
                Set<Map.Entry<String, HashSet<AsyncHttpRequest>>> requestSet = timeoutRequests.entrySet();
                Iterator<Map.Entry<String, HashSet<AsyncHttpRequest>>> iterator = requestSet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, HashSet<AsyncHttpRequest>> requestTmp = iterator.next();
                    String requestKey = requestTmp.getKey();
                    @SuppressWarnings("rawtypes")
                    Future future = futures.remove(requestKey);
                    removeRequests(requestKey, null);
                    // Only a job still in flight is cancelled and reported; a group whose future
                    // already finished or was cancelled is just removed.
                    if (future != null && !future.isCancelled() && !future.isDone()) {
                        HashSet<AsyncHttpRequest> values = requestTmp.getValue();
                        if (values != null && values.size() > 0) {
                            for (AsyncHttpRequest request : values) {
                                request.cancel();
                                future.cancel();
                                LogUtil.info("AsyncHttpClient", "request timeout :" + requestKey +" , thread status:" + threadPool);
                                AsyncRequestListener listener = request.getListener();
                                if (listener != null) {
                                    listener.onRequestTimeout(request);
                                }
                            }
                        }
                    }
                }
            }
            synchronized (requestsByKey) {
                return requestsByKey.size() > 0; // 还有任务在等待调度，继续定时器调度
            }
        }
    };
    
    /**
     * Requests already cancelled are skipped here and in the other notify methods. The list is a
     * copy, so listeners may enqueue or cancel while it is iterated without touching the map.
     */
    private void notifyRequestsStarted(String key)
    {
        Collection<AsyncHttpRequest> requests = new ArrayList<AsyncHttpRequest>();
        getRequests(key, false, requests);
        if (requests.size() == 0) return;

        for (AsyncHttpRequest request : requests)
        {
            if (request == null || request.isCancelled()) {
                continue;
            }
            AsyncRequestListener listener = request.getListener();
            if (listener != null)
            {
                listener.onRequestStarted(request);
            }
        }
    }

    private void notifyRequestsCancelled(String key)
    {
        Collection<AsyncHttpRequest> requests = new ArrayList<AsyncHttpRequest>();
        getRequests(key, false, requests);
        if (requests.size() == 0) return;

        for (AsyncHttpRequest request : requests)
        {
            if (request == null || request.isCancelled()) {
                continue;
            }
            AsyncRequestListener listener = request.getListener();
            if (listener != null)
            {
                listener.onRequestCancelled(request);
            }
        }
    }

    private void notifyRequestsTimeout(Collection<AsyncHttpRequest> requests)
    {
        if (requests == null) return;
        for (AsyncHttpRequest request : requests)
        {
            if (request == null || request.isCancelled()) {
                continue;
            }
            AsyncRequestListener listener = request.getListener();
            if (listener != null)
            {
                listener.onRequestAborted(request);
            }
        }
    }

    private void notifyRequestsCompleted(Collection<AsyncHttpRequest> requests, AsyncHttpResult result)
    {
        if (requests == null) return;
        for (AsyncHttpRequest request : requests)
        {
            if (request == null || request.isCancelled()) {
                continue;
            }
            AsyncRequestListener listener = request.getListener();
            if (listener != null)
            {
                listener.onRequestFailed(request, result);
            }
        }
    }

    private void notifyRequestsFailed(Collection<AsyncHttpRequest> requests, AsyncHttpResult result)
    {
        if (requests == null) return;
        for (AsyncHttpRequest request : requests)
        {
            if (request == null || request.isCancelled()) {
                continue;
            }
            AsyncRequestListener listener = request.getListener();
            if (listener != null)
            {
                listener.onRequestSucceeded(request, result);
            }
        }
    }

    /**
     * Counts the non-cancelled requests already under the key before adding this one, so cancelled
     * leftovers do not block a new job. A null request returns false and is not stored.
     */
    private boolean enqueueRequest(String key, AsyncHttpRequest request)
    {
        boolean enqueuedFirst = true;
        if (request == null)
        {
            enqueuedFirst = false;
        } else {
            synchronized (requestsByKey) {
                requestsByKey.sizeOf(key);
                int liveCount = 0;
                Collection<AsyncHttpRequest> requests = requestsByKey.get(key);
                if (requests != null) {
                    for (AsyncHttpRequest aRequest : requests) {
                        if (aRequest != null && !aRequest.isCancelled()) ++liveCount;
                    }
                }

                requestsByKey.putValue(key, request);

                enqueuedFirst = liveCount == 0;
            }
        }

        return enqueuedFirst;
    }

    /**
     * Removes and cancels every request under the key, optionally copying them into
     * removedRequests. Returns true only if the key had requests and, after cancel(), none reports
     * itself uncancelled; a missing key returns false.
     */
    private boolean removeRequests(String key, Collection<AsyncHttpRequest> removedRequests)
    {
        boolean existedBefore = false;
        int leftCount = 0;
        synchronized (requestsByKey)
        {
            existedBefore = requestsByKey.sizeOf(key) > 0;
            if (removedRequests != null) {
                removedRequests.clear();
            }

            Collection<AsyncHttpRequest> requests = requestsByKey.remove(key);
            if (requests != null) {
                for (AsyncHttpRequest request : requests) {
                    request.cancel();
                    if (removedRequests != null) removedRequests.add(request);
                    if (!request.isCancelled()) ++leftCount;
                }
            }
        }
        return existedBefore && leftCount == 0;
    }

    /**
     * With removeFirst the key group is taken out of the map. A given container is cleared, filled
     * with a copy and returned, so the caller can iterate outside the lock; with null, the map's
     * own collection is returned.
     */
    protected Collection<AsyncHttpRequest> getRequests(String key, boolean removeFirst, Collection<AsyncHttpRequest> resultContainer)
    {
        synchronized (requestsByKey)
        {
            Collection<AsyncHttpRequest> requests = null;
            if (removeFirst)
            {
                requests = requestsByKey.remove(key);
            } else {
                requests = requestsByKey.get(key);
            }

            if (resultContainer != null)
            {
                resultContainer.clear();
                if (requests != null)
                {
                    resultContainer.addAll(requests);
                }
            } else {
                resultContainer = requests;
            }
        }

        return resultContainer;
    }

    /**
     * Called on the job's thread after the last attempt, with the final proxy, result and
     * statistics.
     */
    protected void onJobFinished(Context context, ThreadPool.JobContext jc, ProxyStrategy proxy, AsyncHttpRequest request, AsyncHttpResult result, RequestStatistics statistics)
    {
        // children should override
    }

    /**
     * enqueue returns null for any URL that is empty or not accepted by StringUtils.isNetworkUrl.
     */
    private static boolean isValidUrl(String url)
    {
        return !TextUtils.isEmpty(url) && StringUtils.isNetworkUrl(url);
    }

    /**
     * Synchronized so that concurrent submits start at most one clock.
     */
    private synchronized void ensureClockRunning()
    {
        if (clock == null || clock.isStopped()) {
            clock = SimpleClock.start(1500L, 1500L, clockListener);
        }
    }

    // ----------------------------------------------------------------------------------
    private class RequestJob implements ThreadPool.Job {

        private final AsyncHttpRequest request;
        private final String url;
        private final IHttpAgent agent;
        private final HttpUtil.RequestOptions options;
        private RequestStatistics statistics;
        private final Context context;

        private final ThreadPool.Priority priority;
        /**
         * Attempts made so far by this job; the retry handler gets it when choosing a proxy and
         * deciding whether to retry.
         */
        private int retryCount;

        @Override
        public Object run(ThreadPool.JobContext jc) {
            return executeRequest(jc);
        }

        /**
         * Each job creates and starts its own agent; executeRequest stops it after the last
         * attempt.
         */
        public RequestJob(Context context, AsyncHttpRequest request, String url, ThreadPool.Priority priority)
        {
            agent = createAgent();
            options = new HttpUtil.RequestOptions();

            this.request = request;
            this.url = url;
            this.context = context;

            this.priority = priority == null ? ThreadPool.Priority.NORMAL : priority;
            statistics = new RequestStatistics(this.request.getRetryCount(), this.request.getKey()); 
            agent.start();
        }
        
        public void markStarted() {
            statistics.startTime = System.currentTimeMillis();
        }

        public ThreadPool.Priority getPriority() {
            return priority;
        }

        public AsyncHttpResult executeRequest(ThreadPool.JobContext jc)
        {
            LogUtil.info("AsyncHttpClient", "start http task :" + url);
            AsyncResponseHandler responseHandler = request.getResponseHandler();
            AsyncHttpResult result = responseHandler.createResult(url);

            // A job cancelled before it runs returns the fresh result, whose Status starts in the
            // failed state.
            if (jc.isCancelled()) return result; // job was cancelled
            jc.setMode(ThreadPool.MODE_NETWORK);
            statistics.connectTime = System.currentTimeMillis();
            boolean needRetry = false;
            ProxyStrategy proxy = null;
            // Each pass makes one attempt. The loop ends on success, on HTTP 404, when the network
            // is down and the handler does not retry offline, or when the handler declines another
            // attempt; a cancelled job returns at the top of a pass.
            do {
                try
                {
                    if(jc.isCancelled()) return result;
                    statistics.startExecution();
                    AsyncRetryHandler retryHandler = request.getRetryHandler();
                    boolean netAvailable = NetworkUtil.isNetworkAvailable(context);
                    if (netAvailable) {
                        // 获取proxy
                        if (retryHandler != null)
                            proxy = retryHandler.getProxyStrategy(context, retryCount);
                        if (proxy != null)
                            options.proxyStrategy = proxy;

                        RequestWrapper req = request.buildRequest(context, agent, options);
                        HttpResponseWrapper response = agent.execute(req);

                        if (response != null) {
                            int httpCode = response.getStatusCode();
                            result.getStatus().httpCode = httpCode;
                            // Only 200 and 206 go to the response handler. If the handler rejects
                            // the body, the status is left unchanged and the response is closed
                            // before a possible retry.
                            if ((200 == httpCode || 206 == httpCode))
                            {
                                boolean success = responseHandler.handleResponse(response, result, request, jc);
                                if (success)
                                {
                                    result.getStatus().markSuccess();
                                    statistics.finishExecution(result, proxy);
                                    break;
                                } else {
                                    response.close();
                                }
                            } else {
                                AsyncHttpResult.NetworkFailDescription nfd = new AsyncHttpResult.NetworkFailDescription(httpCode);
                                result.getStatus().markFailed(nfd);
                                // 404 is final: no retry is attempted.
                                if (404 == httpCode) {
                                    statistics.finishExecution(result, proxy);
                                    break;
                                }
                            }
                        } else {
                            // A null response is recorded as a network failure carrying code
                            // -10900.
                            result.getStatus().markFailed(new AsyncHttpResult.NetworkFailDescription(-10900));
                        }
                    } else if (retryHandler != null && retryHandler.retryWhenNetworkUnavailable()) {
                        // 如果需要在断网的情况下重试
                    } else { // return directly
                        // Offline, with no request to retry offline: the attempt fails at once
                        // with the shared network-unavailable description.
                        result.getStatus().markFailed(networkUnavailable);
                        statistics.finishExecution(result, proxy);
                        break;
                    }
                } catch (Throwable t) {
                    LogUtil.errorWithThrowable("AsyncHttpClient", "http request failed ( seqNo:" + 
                            request.getRetryCount() + "| url:" + url + ") ," + t.getMessage(), t);
                    result.getStatus().markFailed(new AsyncHttpResult.NetworkExceptionDescription(t));
                }
                // Counts attempts, so the handler sees 1 after the first failure, 2 after the
                // second, and so on.
                retryCount ++;
                // needRetry is only recomputed for a failed attempt on a job that is not
                // cancelled.
                if (!result.getStatus().isSuccess() && !jc.isCancelled()) {
                    AsyncRetryHandler retryHandler = request.getRetryHandler();
                    if (retryHandler != null)
                    {
                        needRetry = retryHandler.shouldRetry(result.getStatus(), retryCount);
                        LogUtil.info("AsyncHttpClient", "need retry [ url :" + url +" |retry :" + needRetry + " | seqNo:"+ request.getRetryCount() + "]");
                    } else {
                        needRetry = false;
                    }
                }
                // Closes statistics for each attempt that reaches here; the break paths above
                // already closed them.
                statistics.finishExecution(result, proxy);
            } while ( needRetry ); // 重试需要循环
            // After the loop the agent is stopped and the subclass hook runs before the result
            // goes back to the future listener.
            agent.stop();
            statistics.endTime = System.currentTimeMillis();
            onJobFinished(context, jc, proxy, request, result, statistics);
            return result;
        }
    }
}
