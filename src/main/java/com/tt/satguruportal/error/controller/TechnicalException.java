/*
 * Unchecked exception that Spring MVC maps to HTTP 405 Method Not Allowed when a handler lets it
 * escape.
 */
package com.tt.satguruportal.error.controller;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(value=HttpStatus.METHOD_NOT_ALLOWED)
public class TechnicalException extends RuntimeException {

    private static final long serialVersionUID = 1L;

}
