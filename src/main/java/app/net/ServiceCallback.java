package app.net;

import app.model.ShirkadaListResponse;

import m.f_2;

/**
 * Implements f_2 for ShirkadaListResponse but declares no members of its own.
 */
public class ServiceCallback implements f_2<ShirkadaListResponse> {
}
