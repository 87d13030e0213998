package com.obrator.vo.common;

/**
 * Response that carries only its status.
 */
public class GenericResponseVO extends BaseRestResponseVO
{
}
