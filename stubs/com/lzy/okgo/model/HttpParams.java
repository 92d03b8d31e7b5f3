// Stand-in for OkGo (com.lzy.okgo, not served by the Maven registry): common request parameters (the app adds none).
package com.lzy.okgo.model;

/**
 * Empty here; OkGo's HttpParams holds pairs added with put.
 */
public class HttpParams {
}
