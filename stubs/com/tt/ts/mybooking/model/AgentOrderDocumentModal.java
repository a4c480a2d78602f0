// Stand-in for the back-office library's agent order document: the same row as the portal's own AgentOrderDocumentModal.
package com.tt.ts.mybooking.model;

public class AgentOrderDocumentModal extends com.tt.satguruportal.flight.model.agentorder.AgentOrderDocumentModal {
}
