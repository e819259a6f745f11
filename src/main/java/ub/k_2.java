package ub;

import k7.h_2;

// Builds the reply for an initialised app.
public interface k_2 {
    Object a(h_2 app) throws Exception;
}
