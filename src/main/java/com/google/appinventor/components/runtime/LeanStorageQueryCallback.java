/*
 * Handles the string reply of a storage query. On success it parses the reply as a JSON object,
 * takes its results array and that array's length, and posts both to the form's UI thread. On
 * error it posts the raw reply to the UI thread through a procedure-calling runnable.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LeanStorageQueryCallback implements LeanStorage.HttpUtils.StringCallback
{
  	   final LeanStorage storage;
       final YailProcedure errorCallback;
       final YailProcedure successCallback;

       LeanStorageQueryCallback(LeanStorage leanStorage, YailProcedure successProcedure, YailProcedure errorProcedure)
       {
    	   storage = leanStorage;
    	   successCallback = successProcedure;
    	   errorCallback = errorProcedure;
       }

       @Override
       public void onError(String response)
       {
    	   this.storage.form.runOnUiThread(new CallProcedureRunnable(this, response));
       }

       @Override
       public void onSuccess(String response)
       {
         try
         {
           final JSONArray results = new JSONObject(response).getJSONArray("results");
          final int count = results.length();
           this.storage.form.runOnUiThread(new JsonArrayCallRunnable(this, count, results));
           return;
         }
         catch (JSONException e)
         {
         
           // A reply that is not valid JSON, or has no results array, goes down the error path
           // with its raw text unchanged.
           onError(response);
         }
       }
     }
