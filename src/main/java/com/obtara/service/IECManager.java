/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.obtara.service;

public interface IECManager {
}
