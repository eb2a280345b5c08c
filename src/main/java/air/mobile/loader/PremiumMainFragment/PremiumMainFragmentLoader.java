/*
 * Loads the premium main screen's data by firing five listing requests in parallel on a
 * five-thread pool and gathering each parsed response into one shared list. loadInBackground
 * submits the requests and attaches a callback to each future that runs on the main looper. Each
 * callback converts a HashMap response through APIRespondDataDispatcher and appends any non-null
 * result. Every callback, and the return of loadInBackground itself, goes through deliverResult,
 * which hands a copy of the list to the framework only once all five futures are done or
 * cancelled. onStartLoading clears the list and cancels old futures before forcing a new load, and
 * onReset also shuts the pool down.
 */
package air.mobile.loader.PremiumMainFragment;

import air.dispatcher.APIRespondDataDispatcher;
import air.functional_class.DebugHelper;
import air.mobile.component.RequestLoadingDialog;
import air.server_request_callable.get.premium_chef_listing;
import air.server_request_callable.get.premium_coupon_listing;
import air.server_request_callable.get.premium_recipe_listing;
import air.server_request_callable.get.premium_tips_listing;
import air.server_request_callable.get.promotion_listing;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class PremiumMainFragmentLoader extends AsyncTaskLoader<List<Object>> {

    private final String tag            =   this.getClass().getSimpleName();
    /**
     * Server domain passed unchanged to each of the five request objects.
     */
    private final String Domain;
    /**
     * Created lazily on the first load with five threads, one per request, and reused by later
     * loads until onReset shuts it down.
     */
    private ListeningExecutorService                        executorService;
    private RequestLoadingDialog requestLoadingDialog;

    //  The data
    private List<Object> dataHolder     =   new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Futures of the current load. deliverResult scans them to decide whether every request has
     * finished, and releaseResources cancels and empties them.
     */
    private List<ListenableFuture> futures = new LinkedList<ListenableFuture>();
    //  The requests' callbacks run on the main thread, where the results are delivered
    private final Executor mainThread = new Executor() {
        // Handler bound to the main looper, so posted callbacks run on the UI thread in the order
        // they are posted.
        private final Handler handler = new Handler(Looper.getMainLooper());
        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public PremiumMainFragmentLoader(Context context,String Domain) {
        super(context);
        this.Domain             =   Domain;
    }

    @Override
    public List<Object> loadInBackground() {
        // Only the first load builds the pool; later loads submit to the same one.
        if (executorService == null)
            executorService     =   MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(5));

        try {
            // The five requests run concurrently and finish in any order, so entries in dataHolder
            // follow completion order, not the order of submission.
            ListenableFuture future_1 = executorService.submit(new premium_coupon_listing(Domain, new premium_coupon_listing.Data(1)).getCallable());
            ListenableFuture future_2 = executorService.submit(new premium_chef_listing(Domain, new premium_chef_listing.Data(1, "", "chef_id", "desc")).getCallable());
            ListenableFuture future_3 = executorService.submit(new premium_tips_listing(Domain, new premium_tips_listing.Data() ).getCallable());
            ListenableFuture future_4 = executorService.submit(new premium_recipe_listing(Domain,new premium_recipe_listing.Data(1,"","premium_recipe_id","desc")).getCallable());
            ListenableFuture future_5 = executorService.submit(new promotion_listing(Domain,new promotion_listing.Data(1,"APP")).getCallable());
            // All five callbacks share one pattern. Only a HashMap result is dispatched, a null
            // dispatch result is dropped, and a thrown exception is only logged. In every case
            // deliverResult is called afterwards so the completion check runs.
            Futures.addCallback(future_1,new FutureCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {

                        if (result instanceof HashMap) {

                            // The key string selects how the dispatcher converts this response;
                            // each of the five callbacks passes a different key.
                            Object obj  =   APIRespondDataDispatcher.DataDispatchOnTread("SERVER_PREMIUM_COUPON_LISTING", (HashMap) result);
                            if(obj != null)
                            dataHolder.add(obj);

                        }

                    }catch (Exception ex){
                        DebugHelper.PrintErrorMessage("Fragment premium_coupon_listing : " + ex.getMessage());
                    }

                    deliverResult(dataHolder);
                }
                // A failed or cancelled request adds nothing and triggers no delivery, but its
                // future still counts as done in deliverResult's check.
                @Override
                public void onFailure(Throwable t) {}
            }, mainThread);
            Futures.addCallback(future_2,new FutureCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {

                        if (result instanceof HashMap) {

                            Object obj  =   APIRespondDataDispatcher.DataDispatchOnTread("SERVER_PREMIUM_CHEF_LISTING", (HashMap) result);
                            if(obj != null)
                            dataHolder.add(obj);

                        }

                    }catch (Exception ex){
                        DebugHelper.PrintErrorMessage("Fragment premium_chef_listing : " + ex.getMessage());
                    }

                    deliverResult(dataHolder);
                }
                @Override
                public void onFailure(Throwable t) {}
            }, mainThread);
            Futures.addCallback(future_3,new FutureCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {

                        if (result instanceof HashMap) {

                            Object obj  =   APIRespondDataDispatcher.DataDispatchOnTread("SERVER_PREMIUM_TIPS_LISTING", (HashMap) result);
                            if(obj != null)
                            dataHolder.add(obj);

                        }

                    }catch (Exception ex){
                        DebugHelper.PrintErrorMessage("Fragment premium_tips_listing : " + ex.getMessage());
                    }

                    deliverResult(dataHolder);
                }
                @Override
                public void onFailure(Throwable t) {}
            }, mainThread);
            Futures.addCallback(future_4,new FutureCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {

                        if (result instanceof HashMap) {

                            Object obj  =   APIRespondDataDispatcher.DataDispatchOnTread("SERVER_PREMIUM_RECIPE_LISTING", (HashMap) result);
                            if(obj != null)
                            dataHolder.add(obj);

                        }

                    }catch (Exception ex){
                        DebugHelper.PrintErrorMessage("Fragment premium_recipe_listing : " + ex.getMessage());
                    }

                    deliverResult(dataHolder);
                }
                @Override
                public void onFailure(Throwable t) {}
            }, mainThread);
            Futures.addCallback(future_5,new FutureCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {

                        if (result instanceof HashMap) {

                            Object obj  =   APIRespondDataDispatcher.DataDispatchOnTread("SERVER_PROMOTION_LISTING_FREE_APP", (HashMap) result);
                            if(obj != null)
                            dataHolder.add(obj);

                        }

                    }catch (Exception ex){
                        DebugHelper.PrintErrorMessage("Fragment promotion_listing : " + ex.getMessage());
                    }

                    deliverResult(dataHolder);
                }
                @Override
                public void onFailure(Throwable t) {}
            }, mainThread);

            // The futures are recorded after their callbacks are attached; deliverResult reads
            // this list to test completion.
            futures.add(future_1);
            futures.add(future_2);
            futures.add(future_3);
            futures.add(future_4);
            futures.add(future_5);
        }catch (Exception ex){
            // A failure while submitting is only logged, and whatever list has been gathered so
            // far is still returned.
            DebugHelper.PrintErrorMessage("future error : " + ex.getMessage());
        }

        // The returned list passes through deliverResult just as each callback's does, so while
        // any request is still pending this return delivers nothing.
        return  dataHolder;
    }

    //  Delivers the collected data once every request has completed,
    //  if the loader has been started
    @Override
    public void deliverResult(final List<Object> newData) {

        // After a reset the data is discarded rather than delivered.
        if (isReset()) {
            // release the collected data and cancel pending requests
            releaseResources(dataHolder);

        } else if (isStarted()) {

            // Example: if coupons, chefs and tips have arrived but recipes and promotions are
            // still running, the loop returns early. Whichever of those two callbacks finishes
            // last passes the check and delivers.
            for (ListenableFuture future : futures) {
                if (!future.isDone() && !future.isCancelled()) {
                    // a request is still pending, its callback will deliver later
                    return;
                }
            }
            // A copy is delivered so the consumer keeps its data when releaseResources later
            // clears dataHolder on the next start.
            super.deliverResult(new java.util.ArrayList<>(dataHolder));
        }
    }

    private void releaseResources(List<Object> data) {
        data.clear();
        for (ListenableFuture future : futures) {
            // Cancelling with interruption stops pending requests. Their callbacks then go to the
            // empty onFailure, so a stale load cannot add to the cleared list.
            future.cancel(true);
        }
        futures.clear();
    }

    @Override
    protected void onStartLoading() {
        // Clearing first means each start begins with an empty list and no futures left from a
        // previous load.
        releaseResources(dataHolder);
        forceLoad();
    }

    @Override
    protected void onStopLoading() {
        // Cancels only the loader's own task. Already-submitted requests keep running, and their
        // callbacks may still call deliverResult, which delivers only while the loader is started.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        // Ensure the loader is stopped
        cancelLoad();

        // release resources
        if (dataHolder != null) {
            releaseResources(dataHolder);
            // The null check above skips this block on a later reset once the list has been set to
            // null.
            dataHolder = null;
        }

        if (executorService != null && !executorService.isShutdown()) {
            // shutdownNow interrupts running requests and discards queued ones. awaitTermination
            // then waits with no practical time limit until the pool threads have ended.
            executorService.shutdownNow();
            try {
                executorService.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
            } catch (InterruptedException e) {
                // An interrupt while waiting is only logged; the reset finishes with the pool shut
                // down but possibly not terminated.
                DebugHelper.PrintMessage("PremiumMainFragmentLoader e : " + e.getMessage(),false);
            }
        }
    }

}
