// Stand-in for the back-office library's agent order discount row: the same row as the portal's own AgentOrderDiscountEntity.
package com.tt.ts.mybooking.entity;

public class AgentOrderDiscountEntity extends com.tt.satguruportal.flight.model.AgentOrderDiscountEntity {
}
