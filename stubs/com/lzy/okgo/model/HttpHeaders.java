// Stand-in for OkGo (com.lzy.okgo, not served by the Maven registry): common request headers (the app adds none).
package com.lzy.okgo.model;

/**
 * Empty here; OkGo's HttpHeaders holds pairs added with put.
 */
public class HttpHeaders {
}
