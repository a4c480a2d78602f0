/*
 * Empty model class with no fields or methods; it carries no data.
 */
package com.tt.satguruportal.insurance.model;

public class MailSendBean {
}
