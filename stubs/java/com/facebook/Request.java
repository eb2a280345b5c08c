package com.facebook;

import com.facebook.model.GraphUser;

/**
 * Stand-in for the Facebook SDK 3.x Request: the "me" request of the stand-in Facebook service, answered from the
 * session's signed-in user (no user when the session is not open).
 */
public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    public RequestAsyncTask executeAsync() {
        RequestAsyncTask task = new RequestAsyncTask(this);
        task.execute();
        return task;
    }

    // Runs the request and hands its answer to the callback
    void executeAndCallBack() {
        GraphUser user = (session != null && session.isOpened()) ? new GraphUser(session.getUserId()) : null;
        if (callback != null) {
            callback.onCompleted(user, new Response());
        }
    }
}
