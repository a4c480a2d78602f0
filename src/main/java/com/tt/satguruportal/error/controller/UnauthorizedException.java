/*
 * Unchecked exception that Spring MVC turns into an HTTP 401 Unauthorized response when a handler
 * throws it uncaught.
 */
package com.tt.satguruportal.error.controller;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(value=HttpStatus.UNAUTHORIZED)
public class UnauthorizedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

}
