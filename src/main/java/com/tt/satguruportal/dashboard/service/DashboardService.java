/*
 * Declares an empty class that has no fields, methods or annotations.
 */
package com.tt.satguruportal.dashboard.service;

public class DashboardService {
}
