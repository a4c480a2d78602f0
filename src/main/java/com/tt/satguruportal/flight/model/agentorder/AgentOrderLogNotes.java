/*
 * Maps one log note of an agent order, stored in TT_TS_AGENT_ORDER_LOG_NOTES, with its operation
 * and user type codes, note text, GMT time string and audit fields. Three further fields are
 * transient display values: callers fill them, and JPA never reads or writes them.
 */
package com.tt.satguruportal.flight.model.agentorder;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "TT_TS_AGENT_ORDER_LOG_NOTES")
public class AgentOrderLogNotes implements Serializable {

	@Id
    @Column(name = "ID")
    private int id;

    @Id
    @Column(name = "LOG_SEQ")
    private int logSeg;

    @Column(name = "OPERATION_TYPE")
    private int operationType;

    @Column(name = "LOGGED_USER_TYPE")
    private int loggedUsrType;

    @Column(name = "NOTE_TEXT")
    private String noteText;

    /**
     * The GMT time is kept as a String column, separate from the Date creationTime. No code here
     * converts between the two.
     */
    @Column(name = "TIME_IN_GMT")
    private String timeGMT;

    @Column(name = "CREATION_TIME")
    private Date creationTime;

    @Column(name = "LOGGED_BY")
    private int loggedBy;

    @Column(name = "LAST_MOD_TIME")
    private Date lastModTime;

    @Column(name = "LAST_MODIFIED_BY")
    private int lastModBy;
    
    /**
     * Because these fields are transient, productType, createdByName and creationTimeStr are empty
     * after a load until a caller sets them, and their values are never stored.
     */
    @Transient
    private int productType;
    
    @Transient
    private String createdByName;   
    
    @Transient
    private String creationTimeStr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLogSeg() {
        return logSeg;
    }

    public void setLogSeg(int logSeg) {
        this.logSeg = logSeg;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public int getLoggedUsrType() {
        return loggedUsrType;
    }

    public void setLoggedUsrType(int loggedUsrType) {
        this.loggedUsrType = loggedUsrType;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public String getTimeGMT() {
        return timeGMT;
    }

    public void setTimeGMT(String timeGMT) {
        this.timeGMT = timeGMT;
    }

    public Date getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public int getLoggedBy() {
        return loggedBy;
    }

    public void setLoggedBy(int loggedBy) {
        this.loggedBy = loggedBy;
    }

    public Date getLastModTime() {
        return lastModTime;
    }

    public void setLastModTime(Date lastModTime) {
        this.lastModTime = lastModTime;
    }

    public int getLastModBy() {
        return lastModBy;
    }

    public void setLastModBy(int lastModBy) {
        this.lastModBy = lastModBy;
    }
    
    public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public String getCreatedByName() {
		return createdByName;
	}

	public void setCreatedByName(String createdByName) {
		this.createdByName = createdByName;
	}	

	/**
	 * Delegates to Object, so equality is object identity. Two loaded instances with the same ID
	 * and LOG_SEQ are not equal and would sit as two separate entries in a HashSet.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	public String getCreationTimeStr() {
		return creationTimeStr;
	}

	public void setCreationTimeStr(String creationTimeStr) {
		this.creationTimeStr = creationTimeStr;
	}
	
	
}
