package ub;

// The options the app is initialised with, as sent over the channel.
public final class a_2 {
    // a api key, b application id, c sender id, d project id, e auth domain, f database url,
    // g storage bucket, i tracking id.
    public String a, b, c, d, e, f, g, i;
}
