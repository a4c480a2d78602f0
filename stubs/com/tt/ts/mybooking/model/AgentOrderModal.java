// Stand-in for the back-office library's agent order header: the same order as the portal's own AgentOrderModal.
package com.tt.ts.mybooking.model;

public class AgentOrderModal extends com.tt.satguruportal.flight.model.agentorder.AgentOrderModal {
}
