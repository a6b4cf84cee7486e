package app.net;

import app.model.ShirkadaListResponse;

import retrofit2.Callback;

/**
 * Implements Callback for ShirkadaListResponse but declares no members of its own.
 */
public abstract class ServiceCallback implements Callback<ShirkadaListResponse> {
}
