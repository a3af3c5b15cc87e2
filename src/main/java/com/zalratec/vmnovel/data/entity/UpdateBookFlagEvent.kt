/*
 * Class with an empty body; instances carry no values of their own.
 */
package com.zalratec.vmnovel.data.entity

class UpdateBookFlagEvent {
}
