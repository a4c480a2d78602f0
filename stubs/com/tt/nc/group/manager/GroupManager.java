// Stand-in for the back-office library's user group manager: the portal only injects it, so it is a bean with no calls of its own.
package com.tt.nc.group.manager;

import org.springframework.stereotype.Service;

@Service
public class GroupManager {
}
