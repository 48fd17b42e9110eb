/*
 * Adds no members of its own, so all its behaviour comes from BaseAsyncService.
 */
package com.valvilio.shopping.search;

import com.valvilio.shopping.common.async.BaseAsyncService;

public class SearchInflateService extends BaseAsyncService {
}
