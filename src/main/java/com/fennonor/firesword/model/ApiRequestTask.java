/*
 * Runs one blocking POST through the Firesword core on its own thread, so callers start it and
 * wait for the handler message instead of calling run directly.
 */
package com.fennonor.firesword.model;

import android.os.Handler;

import go.firesword.Firesword;

import java.util.Map;

import org.json.JSONObject;

/**
 * Posts the headers as a JSON body to url through the Firesword core on its own thread, and hands
 * the reply text (null without one) to handler as message what.
 */
public class ApiRequestTask extends Thread {

    private final String url;
    private final Handler handler;
    private final int what;
    private final Map headers;

    public ApiRequestTask(String url, String authToken, Handler handler, int what, Map headers) {
        this.url = url;
        this.handler = handler;
        this.what = what;
        this.headers = headers;
    }

    @Override
    public void run() {
        // The headers map becomes the request body as one JSON object, and this call blocks until
        // the core answers.
        Firesword.PostResult result = Firesword.GetDataByPost(new JSONObject(headers).toString(), url);
        // Decodes the reply bytes with the platform default charset; a null result gives a null
        // reply.
        String reply = result == null ? null : new String(result.getResult());
        // The reply travels as the message's obj, and what tells the receiving handler which
        // request it answers.
        handler.sendMessage(handler.obtainMessage(what, reply));
    }
}
