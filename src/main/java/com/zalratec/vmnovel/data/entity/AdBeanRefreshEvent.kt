/*
 * Declares an empty class with no fields, so only its type carries meaning.
 */
package com.zalratec.vmnovel.data.entity

class AdBeanRefreshEvent
