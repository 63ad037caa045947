package com.qh.common.model;

/**
 * Data shared across the app.
 */
public class Common {
}
